/*
 * Wraps a native ICMP service as one process-wide instance that fans its callbacks out to
 * registered listeners. startService or startServiceIfAvailable creates the instance and starts a
 * daemon thread running PingServiceRunner, and addListener works only after that. stopService
 * quits the service and clears the instance so it can be started again. Status callbacks pass true
 * to every listener when the status is 0, and result callbacks forward their three values
 * unchanged.
 */
package com.allabex;

import jaclib.ping.IcmpService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PingService extends IcmpService
{
	final List listeners;
	/**
	 * Volatile, so a start or stop on one thread is seen by callers of addListener and stopService
	 * on other threads.
	 */
	static volatile PingService instance;

	@Override
	protected void notify(int status)
	{
		try
		{
			Iterator iterator = this.listeners.iterator();

			while (iterator.hasNext())
			{
				Listener2 listener = (Listener2) iterator.next();
				// A status of 0 maps to true; any other value maps to false.
				listener.onStatusChange(0 == status, -1713998731);
			}
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "alj.notify(" + ')');
		}
	}

	@Override
	protected void notify(int first, int second, int third)
	{
		try
		{
			Iterator iterator = this.listeners.iterator();

			while (iterator.hasNext())
			{
				Listener2 listener = (Listener2) iterator.next();
				listener.onPingResult(first, second, third, -1049475686);
			}
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "alj.notify(" + ')');
		}
	}

	public static void addListener(Listener2 listener)
	{
		if (null != instance)
		{
			instance.listeners.add(listener);
		}
		else
		{
			// Listeners live on the instance, so registering before a start is rejected.
			throw new IllegalStateException("");
		}
	}

	PingService()
	{
		this.listeners = new ArrayList();
	}

	@Override
	protected void u(int first, int second, int third)
	{
		Iterator iterator = this.listeners.iterator();

		while (iterator.hasNext())
		{
			Listener2 listener = (Listener2) iterator.next();
			listener.onPingResult(first, second, third, 28185370);
		}
	}

	@Override
	protected void x(int status)
	{
		Iterator iterator = this.listeners.iterator();

		while (iterator.hasNext())
		{
			Listener2 listener = (Listener2) iterator.next();
			listener.onStatusChange(0 == status, 972583446);
		}
	}

	@Override
	protected void h(int first, int second, int third)
	{
		Iterator iterator = this.listeners.iterator();

		while (iterator.hasNext())
		{
			Listener2 listener = (Listener2) iterator.next();
			listener.onPingResult(first, second, third, 989062123);
		}
	}

	public static boolean startService()
	{
		try
		{
			// Any Throwable while probing availability, not only an exception, is treated as
			// unavailable and yields false instead of reaching the caller.
			if (!IcmpService.available())
			{
				return false;
			}
		}
		catch (Throwable ex)
		{
			return false;
		}

		// A second start while an instance exists is an error, not a no-op.
		if (null != instance)
		{
			throw new IllegalStateException("");
		}
		else
		{
			instance = new PingService();
			Thread thread = new Thread(new PingServiceRunner());
			// The thread is a daemon, so it does not keep the JVM alive at exit.
			thread.setDaemon(true);
			thread.start();
			return true;
		}
	}

	@Override
	protected void i(int first, int second, int third)
	{
		Iterator iterator = this.listeners.iterator();

		while (iterator.hasNext())
		{
			Listener2 listener = (Listener2) iterator.next();
			listener.onPingResult(first, second, third, -1013823797);
		}
	}

	public static boolean startServiceIfAvailable()
	{
		try
		{
			if (!IcmpService.available())
			{
				return false;
			}
		}
		catch (Throwable ex)
		{
			return false;
		}

		if (null != instance)
		{
			throw new IllegalStateException("");
		}
		else
		{
			instance = new PingService();
			Thread thread = new Thread(new PingServiceRunner());
			thread.setDaemon(true);
			thread.start();
			return true;
		}
	}

	public static void stopService()
	{
		if (null != instance)
		{
			try
			{
				// Errors from quit are swallowed so that the instance is still cleared.
				instance.quit();
			}
			catch (Throwable ignored)
			{
				;
			}

			instance = null;
		}
	}
}
