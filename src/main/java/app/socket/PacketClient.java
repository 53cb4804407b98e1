package app.socket;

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

public final class PacketClient {
	private final int maxPayload = 2048;
	private final int bufferSize = maxPayload + 4;
	private boolean readHeader = true;
	private int nHasRead = 0;
	private SocketChannel channel = null;
	private Selector selector = null;
	private ByteBuffer inBuffer = ByteBuffer.wrap(new byte[bufferSize]);
	ByteBuffer outBuffer;
	private PacketBuffer packet = new PacketBuffer();
	
	private boolean receiving = true;
	int remaining = 0;
	
	/**
	 * EOF returns -2 so callers can tell a closed peer from other failures (-1).
	 */
	private int readPacket(SocketChannel sc) {
		inBuffer.clear();
		inBuffer.limit(readHeader ? 4 : Math.min(remaining, bufferSize));
		int total = 0;
		while (inBuffer.position() != inBuffer.limit()) {
			try {
				int n = sc.read(inBuffer);
				if (n == 0) break;
				if (n < 0) return -2;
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
			ByteArrayInputStream bins = new ByteArrayInputStream(inBuffer.array());
			DataInputStream input = new DataInputStream(bins);
			try {
				int nBodyLength = input.readInt();
				headLen = 4;
				if (nBodyLength < 0 || nBodyLength > packet.getData().length) {
					readHeader = true;
					return -1;
				}
				// This is the number of body bytes still expected.
				remaining = nBodyLength;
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
			// The packet completes once all body bytes have been read.
			if (remaining <= total - headLen) {
				readHeader = true;
			}
			int n = total - headLen;
			if (n < 0 || nHasRead + n > packet.getData().length) {
				readHeader = true;
				return -1;
			}
			packet.append(inBuffer.array(), headLen, nHasRead, n);
			nHasRead += n;
			remaining -= n;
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
	 * Returns 2 when select times out, 1 for a full packet and -1 on error. stopReceiving() ends
	 * the loop only after the current select returns.
	 */
	public final int receive(long timeout) {
		int rc = -1;
		this.receiving = true;
		this.packet.clear();
		try {
			while (receiving) {
				int count = selector.select(timeout);
				if (count > 0) {  // 选择监听到读事件的套接字
					for (Iterator<SelectionKey> i = selector.selectedKeys().iterator(); i.hasNext();) {
			           SelectionKey sk = i.next();
			           if (sk.isReadable()) {
			        	   rc = readPacket(channel);
			           }
			           i.remove();
			       }
				} else {
					return 2;
				}
				if (rc != 0) break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rc;
	}
	
	public final synchronized void disconnect() {
		try{
			if (channel != null) {
				channel.close();
			}
			if (selector != null) {
				selector.wakeup(); //使下一步的访问selector阻塞不再被阻塞，并立即返回。
				selector.close();
			}
		} catch(IOException e) {
		  e.printStackTrace();
		}
		channel = null;
		selector = null;
		System.gc();
	}
	
	public final boolean connect(String hostname, int port){
	    boolean ret = channel != null;
		try {
		    boolean ready = false;
		    // A new channel is opened only when none exists (an open one is kept and answers true),
		    // and completeConnect waits up to 3 s.
		    if(channel==null){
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
					ret = true;
				}
		    }
		} catch (IOException e) {
			System.out.println("套接字初始化错误："+e.getMessage());
		} catch (UnresolvedAddressException e) {
			System.out.println("套接字初始化错误："+e.getMessage());
		}
		if(!ret) disconnect();
		return ret;
	}
	
	public final synchronized boolean send(byte[] sndBuff) {
		boolean succ = false;
		outBuffer = ByteBuffer.wrap(sndBuff);
		if (channel != null) {
			try {
				// Same size rule as SocketClient: only 1..2047 bytes are written.
				if (sndBuff.length > 0 && sndBuff.length < maxPayload) {
					int n = channel.write(outBuffer);
					while (n >= 0 && outBuffer.hasRemaining()) {
						n = channel.write(outBuffer);
					}
					if (!outBuffer.hasRemaining()) {
						succ = true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("发送错误："+e.getMessage());
			}
		}
		outBuffer.clear();
		return succ;
	}
	
	public final PacketBuffer getPacketBuffer() {
		return packet;
	}
	
	public final void stopReceiving() {
		this.receiving = false;
	}
}
