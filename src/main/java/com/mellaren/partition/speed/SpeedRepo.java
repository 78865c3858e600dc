/*
 * Runs a file throughput test in native code and exposes its progress. runRead and runWrite clear
 * stop_flag and start a SpeedMonitor in a new coroutine scope, with direction 0 or 1, whose
 * completion receives a Boolean. transfer zeroes the counter and then enters the native call for
 * that direction. While it runs, getByteSize can be polled and stop raises the flag the native
 * side checks.
 */
package com.mellaren.partition.speed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowCollector;
import speedtest.SpeedProgress;
import unnamed.SpeedMonitor;

public final class SpeedRepo {

  /**
   * Volatile so that each getByteSize call sees the latest count written during a running
   * transfer.
   */
  private volatile long byteSize;
  private volatile boolean stop_flag;

  public final native boolean readUnBuffered(String fileName);

  public final native boolean writeUnBuffered(String fileName, String ioBlockSize);

  public static final Object
  runRead(SpeedRepo repo, String ioBlockSize, FlowCollector<? super SpeedProgress> bridge, Continuation<? super Boolean> completion) {
    // Cleared before launch, so a stop() left over from an earlier run does not end this one at
    // once.
    repo.stop_flag = false;
    return CoroutineScopeKt.coroutineScope(new SpeedMonitor(repo, bridge, ioBlockSize, 0), completion);
  }

  public static final Object
  runWrite(SpeedRepo repo, String ioBlockSize, FlowCollector<? super SpeedProgress> bridge, Continuation<? super Boolean> completion) {
    repo.stop_flag = false;
    return CoroutineScopeKt.coroutineScope(new SpeedMonitor(repo, bridge, ioBlockSize, 1), completion);
  }

  /**
   * The native transfer: direction 0 reads the file, 1 copies /dev/zero into it (as SpeedModel does).
   * The native side counts byteSize up from zero and ends early once stop_flag is set.
   */
  public final boolean transfer(String fileName, int direction) {
    // Zeroed first so the count reflects only this transfer.
    resetByteSize();
    return direction == 0 ? readUnBuffered(fileName) : writeUnBuffered("/dev/zero", fileName);
  }

  public final long getByteSize() {
    return this.byteSize;
  }

  public final void resetByteSize() {
    this.byteSize = 0;
  }

  public final void stop() {
    this.stop_flag = true;
  }


  static {
    // Loads the library when the class is initialized; if it is missing, the native methods throw
    // UnsatisfiedLinkError on first call.
    System.loadLibrary("native-lib");
  }
}
