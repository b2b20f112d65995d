/*
 * A thread bound to the fragment whose run method does nothing.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

final class IdleThread extends Thread {
	final ManagementFragment owner;

	IdleThread(ManagementFragment n1) {
		owner = n1;
	}

	public final void run() {
	}
}
