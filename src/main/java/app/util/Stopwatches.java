/*
 * Keeps four millisecond stopwatches, indexed 0 to 3, in static arrays that init must create
 * before any call other than count.
 */
package app.util;

public final class Stopwatches {
	
  private static long[] starts;
  private static long[] stops;
  
  public static final long getElapsed(int timerId) {
    long stop = stops[timerId];
    long start = starts[timerId];
    // A zero stop time means still running, so elapsed is measured against the current time.
    long elapsed = stop!=0? stop-start: System.currentTimeMillis()-start;
    return elapsed;
  }
  
  public static void init() {
    starts = new long[4];
    stops = new long[4];
  }

  public static final void accumulate(int timerId, long time) {
    // Adding to the start shortens the elapsed value: started at 1000 with 200 added, it reads 300
    // at 1500.
    starts[timerId] += time;
  }

  public static int count() {
    return starts==null? 0: starts.length;
  }

  public static final void start(int timerId) {
    starts[timerId] = System.currentTimeMillis();
    stops[timerId] = 0;
  }
  
}
