package com.evtatec.internal.engine;

import com.evtatec.engine.IProgress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The native progress callback that forwards to an IProgress. While it is initialized, the engine
 * finds it by its address.
 */
public final class voNotifyProgressFunc
{
  private static final Map<Long, voNotifyProgressFunc> initialized = new ConcurrentHashMap<Long, voNotifyProgressFunc>();
  private static final AtomicLong lastAddress = new AtomicLong();

  private final IProgress progress;
  private long address;

  public voNotifyProgressFunc(IProgress progress)
  {
    this.progress = progress;
  }

  public final void initialize()
  {
    // The counter starts at 0 and is incremented before use, so the first address is 1 and 0 never
    // names an initialized callback.
    address = lastAddress.incrementAndGet();
    initialized.put(address, this);
  }

  public final long getAddress()
  {
    return address;
  }

  public final void destroy()
  {
    initialized.remove(address);
    // After destroy, getAddress returns 0, and at(0) finds nothing.
    address = 0L;
  }

  /**
   * @return the initialized callback at that address, or null
   */
  static final voNotifyProgressFunc at(long address)
  {
    // Looking up an address that was destroyed or never handed out gives null.
    return initialized.get(address);
  }

  /**
   * Called by the engine: true cancels the processing.
   */
  final boolean notifyProgress(int amountDone, int amountToDo)
  {
    return progress.notifyProgress(amountDone, amountToDo);
  }
}
