package app.socket;

import com.app.util.Logger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Heartbeat sender for one SocketClient; it polls every 500 ms and tries a heartbeat about every
 * 75 seconds.
 */
public final class KeepAliveThread extends Thread {
	private SocketClient connection = null;
	// 4-byte big-endian length prefix followed by the payload "5000"
	private byte heartbeat[] = {0x00, 0x00, 0x00, 0x04, '5', '0', '0', '0'};
	private Lock lock;
	private boolean stopped = false;
	
	public KeepAliveThread() {this.lock = new ReentrantLock();}
	
	/**
	 * The flag is read under the same lock in run(), so a stop takes effect within one 500 ms
	 * sleep.
	 */
	public final void requestStop() {
		this.lock.lock();
		this.stopped = true;
		this.lock.unlock();
	}
	
	public final void setConnection(SocketClient con) {
		this.connection = con;
		this.stopped = false;
	}
	
	@Override
	public final void run() {
		boolean running = true;
		int count = 1;
		while (running) {
			this.lock.lock();
			if (this.stopped) {
				this.lock.unlock();
				break;
			}
			this.lock.unlock();
			// 150 ticks of 500 ms is 75 s, which matches the idle window checked in
			// SocketClient.sendAndReceive.
			if (count < 150) {
				count++;
			} else {
				if (!this.connection.isConnected()) break;
				int rc = this.connection.sendAndReceive(this.heartbeat, 5000, true);
				if (rc < 0) {
					Logger.debug();
					count = 0;
					running = false;
				} else {
					Logger.debug();
					count = 0;
				}
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
}
