/*
 * Adapts a connected Socket to ConnectionStream by pairing a StreamBuffer for input with a
 * CircularOutputBuffer for output, both sized by the constructor's bufferSize. Write methods
 * enqueue into the output buffer, and read and availability methods ask the input buffer. Several
 * methods share one teardown: shut down the writer, close the socket, then stop the reader. Others
 * call replaceStream on the reader and resetBackend on the writer as a pair. Go by the bodies, not
 * the names: writeByte runs the teardown, and readByte returns the reader's available count.
 */
package com.allabex;

import java.io.IOException;
import java.net.Socket;

public class SocketStream extends ConnectionStream
{

	@Override
	public void writeBytes(byte[] data, int offset, int length, int dummy) throws IOException
	{
		try
		{
			// Bytes are queued in the circular buffer, not written to the socket on this call.
			this.writer.enqueue(data, offset, length, (short) -15877);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "ali.e(" + ')');
		}
	}

	@Override
	public boolean isReady(int count, byte dummy) throws IOException
	{
		try
		{
			return this.reader.hasAvailable(count, -1613968328);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "ali.i(" + ')');
		}
	}

	@Override
	public int readByte(byte dummy) throws IOException
	{
		try
		{
			return this.reader.available((byte) -88);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "ali.u(" + ')');
		}
	}

	@Override
	public int readBytes(byte[] data, int offset, int length, int dummy) throws IOException
	{
		try
		{
			return this.reader.readBuffered(data, offset, length, -2071112431);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "ali.h(" + ')');
		}
	}

	@Override
	public int available() throws IOException
	{
		return this.reader.available((byte) 9);
	}

	@Override
	public void writeByte(int dummy)
	{
		try
		{
			// The writer is shut down before the socket closes, and the reader is stopped last. An
			// IOException from close is ignored so the reader is still stopped.
			this.writer.shutdown(-421630069);

			try
			{
				this.socket.close();
			}
			catch (IOException ignored)
			{
				;
			}

			this.reader.stopReader(-2025496012);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "ali.g(" + ')');
		}
	}

	@Override
	public void setTimeout(int dummy)
	{
		try
		{
			this.reader.replaceStream((byte) -94);
			this.writer.resetBackend((byte) 0);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "ali.s(" + ')');
		}
	}

	@Override
	protected void finalize()
	{
		try
		{
			// Runs the same teardown when the object is collected, so a stream that was never
			// closed still releases its socket.
			this.writeByte(-1082938319);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "ali.finalize(" + ')');
		}
	}

	void closeOnGc()
	{
		this.writeByte(-1082938319);
	}

	@Override
	public boolean hasPendingData(int count) throws IOException
	{
		return this.reader.hasAvailable(count, -1028665205);
	}

	void closeOnShutdown()
	{
		this.writeByte(-1082938319);
	}

	@Override
	public int readInto(byte[] data, int offset, int length) throws IOException
	{
		return this.reader.readBuffered(data, offset, length, -2087201218);
	}

	@Override
	public void discard()
	{
		this.reader.replaceStream((byte) 12);
		this.writer.resetBackend((byte) 0);
	}

	@Override
	public int readHeader() throws IOException
	{
		return this.reader.available((byte) 42);
	}

	@Override
	public void close()
	{
		this.writer.shutdown(-421630069);

		try
		{
			this.socket.close();
		}
		catch (IOException ignored)
		{
			;
		}

		this.reader.stopReader(-1714003220);
	}

	@Override
	public boolean isClosed(int count) throws IOException
	{
		return this.reader.hasAvailable(count, -1933590510);
	}

	SocketStream(Socket socket, int bufferSize) throws IOException
	{
		this.socket = socket;
		// Reads block for at most 30 seconds (30000 ms) before the socket throws a timeout.
		this.socket.setSoTimeout(30000);
		// Disables Nagle's algorithm so small writes leave without waiting to be coalesced.
		this.socket.setTcpNoDelay(true);
		// Asks for 64 KiB (65536-byte) kernel buffers in each direction; the operating system may
		// adjust these sizes.
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		// Both the input and output buffers are sized by the same bufferSize.
		this.reader = new StreamBuffer(this.socket.getInputStream(), bufferSize);
		this.writer = new CircularOutputBuffer(this.socket.getOutputStream(), bufferSize);
	}

	@Override
	public void reset()
	{
		this.writer.shutdown(-421630069);

		try
		{
			this.socket.close();
		}
		catch (IOException ignored)
		{
			;
		}

		this.reader.stopReader(-1176329071);
	}

	@Override
	public void flush()
	{
		// Same reader and writer pair as setTimeout and discard; keep the three in step if one
		// changes.
		this.reader.replaceStream((byte) -21);
		this.writer.resetBackend((byte) 0);
	}

	@Override
	public void writeFrom(byte[] data, int offset, int length) throws IOException
	{
		this.writer.enqueue(data, offset, length, (short) -30493);
	}

	CircularOutputBuffer writer;
	Socket socket;
	StreamBuffer reader;
	public static CacheEntry defaultCodec;
}
