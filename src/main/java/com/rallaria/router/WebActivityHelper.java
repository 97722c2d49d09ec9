/*
 * Helper fixed to "web" whose withUrl setter passes a url under "url" and returns itself.
 */
package com.rallaria.router;

public class WebActivityHelper extends ActivityHelper {

    public WebActivityHelper(){
        super("web");
    }

    public WebActivityHelper withUrl(String url){
        put("url",url);
        return this;
    }
}
