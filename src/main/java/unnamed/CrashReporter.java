/*
 * Handles a thread's uncaught exception by writing it, tagged with the thread name given at
 * construction, to the error log of the owner's service logger.
 */
package unnamed;

public final class CrashReporter
    implements Thread.UncaughtExceptionHandler {
  public final BackgroundScheduler owner;
  public final String threadName;

  public CrashReporter(
      BackgroundScheduler owner,
      String threadName) {
    this.owner = owner;
    this.threadName = threadName;
  }

  @Override
  public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
    MeasurementLogger logger = this.owner.service.logger;
    Checks.checkInitialized(logger);
    logger.errorLog.log(this.threadName, throwable);
  }
}
