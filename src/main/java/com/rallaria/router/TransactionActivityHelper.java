/*
 * Helper fixed to "transactionQuery" that declares no setters, so only its constructor string sets
 * it apart.
 */
package com.rallaria.router;

public class TransactionActivityHelper extends ActivityHelper {

    public TransactionActivityHelper(){
        super("transactionQuery");
    }
}
