/*
 * A modal text-entry dialog that hands the entered car number to the rest of the app through the
 * default EventBus. The constructors inflate the layout and find the views, onCreate (run on first
 * show) wires the click and text listeners, and the text watcher switches the confirm button
 * between enabled and disabled looks as the text changes. Confirming with text posts a Car whose
 * car_no is the text and closes; cancelling closes and posts EVENT_NATIVE_PAY_STATUS, so
 * subscribers hear about either outcome.
 */
package com.brirozo.zjsmk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.models.Car;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;

import org.greenrobot.eventbus.EventBus;

public class PromptDialog extends AlertDialog implements View.OnClickListener {
    private TextView dialogTittle;
    private EditText dialogContent;
    private Button dialogCancel, dialogSure;
    private int type;

    /**
     * Kept for loading drawables in onCreate and in the text watcher.
     */
    private Context context;

    public PromptDialog(Context context) {
        super(context);
        init(context);
    }

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Back presses and outside touches cannot close it, so the dialog ends only through the
        // two buttons' handlers or an outside call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated with no parent and not attached; setView hands the tree to AlertDialog, which
        // places it when the dialog is created.
        View  view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_edit_dialog, null, false);
        dialogTittle = view.findViewById(R.id.dialog_tittle);
        dialogContent = view.findViewById(R.id.dialog_content);
        dialogCancel = view.findViewById(R.id.dialog_cancel);
        dialogSure = view.findViewById(R.id.dialog_sure);
        setView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogCancel.setOnClickListener(this);
        dialogSure.setOnClickListener(this);
        dialogContent.addTextChangedListener(textWatcher);
        // Starts with the disabled-look background because the field begins empty; the enabled
        // state is only set once the text watcher fires.
        dialogSure.setBackground(context.getResources().getDrawable(R.drawable.shape_dialog_cancel_button));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancel:
                cancel();
                // The status event is posted after cancel, so subscribers see the dialog already
                // closed.
                EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                break;
            case R.id.dialog_sure:
                String text = dialogContent.getText().toString();
                // Needed because the button is not disabled before the first text change, so an
                // empty field could otherwise post a Car with an empty number.
                if(!text.isEmpty()){
                    Car car = new Car();
                    car.car_no = text;
                    EventBus.getDefault().post(car);
                    cancel();
                }
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming makes whitespace-only input such as "   " count as empty, disabling the
            // button and giving it the disabled-look background.
            boolean enable = s.toString().trim().length() > 0;
            if(enable){
                dialogSure.setEnabled(true);
                dialogSure.setClickable(true);
                dialogSure.setBackground(context.getResources().getDrawable(R.drawable.shape_dialog_sure_button));
            }else{
                dialogSure.setEnabled(false);
                dialogSure.setClickable(false);
                dialogSure.setBackground(context.getResources().getDrawable(R.drawable.shape_dialog_cancel_button));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
