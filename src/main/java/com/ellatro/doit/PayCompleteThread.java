/*
 * Runs the pay activity's createOrder on a separate thread once started.
 */
package com.ellatro.doit;

class PayCompleteThread extends Thread {
    final PayActivity activity;

    PayCompleteThread(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.createOrder();
    }
}
