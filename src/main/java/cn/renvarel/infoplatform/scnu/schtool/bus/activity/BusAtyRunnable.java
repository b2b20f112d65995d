/*
 * A Runnable that keeps the BusAty it was given and does no work in run.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

final class BusAtyRunnable implements
        Runnable {
    BusAtyRunnable(BusAty busAty){
        owner = busAty;
    }

    final BusAty owner;

    @Override
    public final void run() {
    }
}
