package app.socket;

import com.app.util.Logger;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SocketClient {
	private final int maxPayload = 2048;
	private final int bufferSize = maxPayload + 4;
	private boolean readHeader = true;
	/**
	 * Both flags start true, and only a successful connect() clears closed.
	 */
	private boolean connected = true, closed = true; 
	private int nHasRead = 0;
	private int nBodyLength = 0;  //body length by byte
	private SocketChannel channel = null;
	private Selector selector = null;
	private ByteBuffer headList = ByteBuffer.wrap(new byte[32]);
	private ByteBuffer bodyList = ByteBuffer.wrap(new byte[bufferSize]);
	private PacketBuffer packet = new PacketBuffer();
	
	private Lock lock = new ReentrantLock();
	private long lastActivity = 0;
	private boolean noResponsePackt = false;
	private KeepAliveThread keepAlive = new KeepAliveThread();
	
	/**
	 * Keeps selecting while readPacket returns 0, meaning a body is still partial. Returns 1 for a
	 * complete packet and -1 on timeout, EOF or a bad header.
	 */
	private int readResponse(long timeout) {
		packet.clear();
		readHeader = true;
		int rc = -1;
		try {
			while (selector.select(timeout) > 0) {  // 选择监听到读事件的套接字
				for (Iterator<SelectionKey> i = selector.selectedKeys().iterator(); i.hasNext();) {
		           SelectionKey sk = i.next();
		           if (sk.isReadable()) {
		        	   rc = readPacket(channel);
		           }
		           i.remove();
				}
				if (rc != 0) return rc;
			}
			rc = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rc;
	}
	
	/**
	 * Reads at most bufferSize (2052) bytes per call. The first call of a packet parses a 4-byte
	 * big-endian length and later calls append the rest. Returns 1 when complete, 0 when more is
	 * needed and -1 on error or EOF.
	 */
	private int readPacket(SocketChannel sc) {
		bodyList.clear();
		int total = 0;
		while (bodyList.position() != bodyList.limit()) {
			try {
				int n = sc.read(bodyList);
				bodyList.mark();
				Logger.debug();
				if (n == 0) break;
				if (n < 0) return -1;
				total += n;
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
		}
		int headLen = 0;
		boolean ready = false;
		if (readHeader) {
			nHasRead = 0;
			readHeader = false;
			ByteArrayInputStream bins = new ByteArrayInputStream(bodyList.array());
			DataInputStream input = new DataInputStream(bins);
			try {
				nBodyLength = input.readInt();
				headLen = 4;
				// The declared length must fit the 10240-byte PacketBuffer.
				if (nBodyLength < 0 || nBodyLength > packet.getData().length) {
					readHeader = true;
					return -1;
				}
				// More bytes than header plus body means data past this packet arrived. For
				// example, with a length of 10 and 20 bytes read, the call returns -1.
				if (total > nBodyLength + headLen) {
					readHeader = true;
					return -1;
				}
				Logger.debug();
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			} finally {
				try {
					bins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (!readHeader) {
			int n = total - headLen;
			// Keeps append inside the packet array.
			if (n < 0 || nHasRead + n > packet.getData().length) {
				readHeader = true;
				return -1;
			}
			packet.append(bodyList.array(), headLen, nHasRead, n);
			nHasRead += n;
			// With a length of 3000, the first call stores 2048 body bytes and the next call adds
			// the remaining 952.
			if (nHasRead >= nBodyLength) {
				readHeader = true;
			}
			if (readHeader) {
				ready = true;
				packet.setLength(nHasRead);
			}
		}
		if (ready) return 1; else return 0;
	}
	
	private static boolean completeConnect(Selector selector) {
		boolean connected = false;
		try {
			if (selector.select(3000) > 0) {
				for (Iterator<SelectionKey> i = selector.selectedKeys().iterator(); i.hasNext();) {
					SelectionKey sk = i.next();
					if (sk.isConnectable()) {
						SocketChannel chnl = (SocketChannel) sk.channel();
						if (chnl.isConnectionPending())
							chnl.finishConnect();
						chnl.register(selector, SelectionKey.OP_READ);
						connected = true;
					}
					i.remove();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return connected;
	}
	
	/**
	 * The heartbeat reply only goes into the 32-byte headList and is never parsed. Returns 1 once
	 * the socket is drained before that buffer fills, otherwise -1.
	 */
	private int readAvailable(long timeout) {
		headList.clear();
		int rc = -1;
		try {
			int count = selector.select(timeout);
			if (count > 0) {
				for (Iterator<SelectionKey> i = selector.selectedKeys().iterator(); i.hasNext();) {
		           SelectionKey sk = i.next();
		           if (sk.isReadable()) {
		        	   while (headList.position() != headList.limit()) {
		        		   int n;
		        		   try {
		        			   n = channel.read(headList);
		        		   } catch (IOException e) {
		        			   e.printStackTrace();
		        			   return -1;
		        		   }
		        		   if (n == 0) {
		        			   rc = 1;
		        			   break;
		        		   }
		        		   if (n < 0) {
		        			   return -1;
		        		   }
					   }
		           }
		           i.remove();
		       }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rc;
	}
	
	private void markDisconnected() {
		this.lock.lock();
		connected = false;
		this.lock.unlock();
	}
	
	/**
	 * Synchronized so heartbeat and caller traffic never interleave on the channel. A payload
	 * outside 1..2047 bytes is not sent and yields -1. Any negative result marks the link down.
	 */
	public final synchronized int sendAndReceive(byte[] sndBuff, long timeout, boolean heartbeat) {
		int rc = -1;
		if (!closed) {
			// a heartbeat is skipped while other traffic happened within the last 75 seconds
			if (heartbeat) {
				if (System.currentTimeMillis() - lastActivity < 75000) {
					rc = 1;
				}
			}
			if (rc < 0) {
				if (sndBuff.length > 0 && sndBuff.length < maxPayload) {
					try {
						int n = channel.write(ByteBuffer.wrap(sndBuff));
						if (n > 0) {
							if (heartbeat) rc = readAvailable(timeout);
							else {
								if (noResponsePackt) rc = 1;
								else rc = readResponse(timeout);
							}
							// Set after every successful write, which delays the next heartbeat by
							// 75 s.
							lastActivity = System.currentTimeMillis();
						}
					} catch (IOException e) {
						markDisconnected();
						e.printStackTrace();
					}
					if (rc < 0) markDisconnected();
				}
			}
		}
		return rc;
	}
	
	public final void startKeepAlive() {
		keepAlive.setConnection(this);
		if (!keepAlive.isAlive()) {
			if (keepAlive.getState() != Thread.State.NEW) {
				keepAlive = new KeepAliveThread();
				keepAlive.setConnection(this);
			}
			keepAlive.start();
		}
	}
	
	public final void setNoReply(boolean noResponse) {
		noResponsePackt = noResponse;
	}
	
	/**
	 * Opens a new channel only when closed and waits up to 3 s for the connection to complete; an
	 * open connection is kept and answers true. Any failure calls disconnect() to reset state.
	 */
	public final boolean connect(String hostname, int port){
	    boolean ret = !closed;
		try {
		    boolean ready = false;
		    if(closed){
		        selector=Selector.open();
		        channel=SocketChannel.open();
		        if(channel!=null && selector!=null) {
		            channel.configureBlocking(false);
		            ready = channel.register(selector, SelectionKey.OP_CONNECT)!=null;
		        }
		    }
		    if (ready) {
				InetSocketAddress isa = new InetSocketAddress(hostname, port);
				channel.connect(isa);
				if (completeConnect(selector)) {
					// A linger time of 0 makes close() reset the connection instead of waiting to
					// flush.
					channel.socket().setSoLinger(true, 0);
					channel.socket().setTcpNoDelay(false);
					closed = false;
					connected = true;
					ret = true;
				}
		    }
		} catch (IOException e) {
			System.out.println("套接字初始化错误："+e.getMessage());
		} catch (UnresolvedAddressException e) {
			System.out.println("套接字初始化错误："+e.getMessage());
		}
		if(!ret) {
			if(closed) {
				try {
					if(channel!=null) channel.close();
					if(selector!=null) selector.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			disconnect();
		}
		return ret;
	}
	
	/**
	 * The heartbeat thread is stopped and joined before the channel closes, so it cannot write to
	 * a closed channel.
	 */
	public final void disconnect() {
		if(closed == false){
			try{
				if (keepAlive != null && keepAlive.isAlive()) {
					keepAlive.requestStop();
					try {
						keepAlive.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(channel!=null) channel.close();
				if(selector!=null){
					selector.wakeup(); //使下一步的访问selector阻塞不再被阻塞，并立即返回。
					selector.close();
				}
			}catch(IOException e){
			  e.printStackTrace();
			}
		}
		connected = false;
		closed = true;
		channel = null;
		selector = null;
		System.gc();
	}
	
	public final boolean isConnected() {
		boolean con = false;
		lock.lock();
		con = connected;
		lock.unlock();
		return con;
	}
	
	public final PacketBuffer getPacketBuffer() {
		return packet;
	}
}
