package com.mellaren.partition.speed;

import unnamed.ContinuationBody;
import unnamed.Coroutines2;
import unnamed.SpeedMonitor;
import unnamed.ViewModelBridge;

/**
 * Both fields are volatile, so a write made on one thread is seen by reads on any other thread
 * without further locking.
 */
public final class SpeedRepo {

  private volatile long byteSize;
  private volatile boolean stop_flag;

  public final native boolean readUnBuffered(String fileName);

  public final native boolean writeUnBuffered(String fileName, String ioBlockSize);

  public static final Object
  runRead(SpeedRepo repo, String ioBlockSize, ViewModelBridge bridge, ContinuationBody completion) {
    // Cleared before the monitor is created, so a stop() left over from an earlier run does not
    // carry into this one.
    repo.stop_flag = false;
    return Coroutines2.runInScope(new SpeedMonitor(repo, bridge, ioBlockSize, null, 0), completion);
  }

  public static final Object
  runWrite(SpeedRepo repo, String ioBlockSize, ViewModelBridge bridge, ContinuationBody completion) {
    repo.stop_flag = false;
    // Same as runRead except the monitor gets 1 instead of 0 as its last argument.
    return Coroutines2.runInScope(new SpeedMonitor(repo, bridge, ioBlockSize, null, 1), completion);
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
    // Runs on class load, so the library is present before either native method can be called.
    System.loadLibrary("native-lib");
  }
}
