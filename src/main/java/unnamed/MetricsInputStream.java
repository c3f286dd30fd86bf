/*
 * Each read or skip feeds running values into the shared RequestMetricBuilder. Three fields use -1
 * to mean unset. timeToFirstByte comes from the builder's proto at construction or from the first
 * read or skip. endTime is fixed by the first end-of-stream result or by close. bytesRead becomes
 * a running total from the first counted read. close writes the collected values and builds the
 * metric. Read failures go to StreamErrorHelper, and available or reset failures go to
 * MetricLogging; each path rethrows the original IOException.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;

/**
 * A class that wraps around an {@link InputStream} for automatic management of a {@link RequestMetricBuilder}.
 * This will measure the wallclock time and bytes read from the input stream. The builder passed
 * into the constructor is automatically updated with metrics data from this input stream.
 */
public final class MetricsInputStream extends InputStream {

  public final RequestMetricBuilder metricBuilder;
  public final Timer timer;

  public final InputStream inputStream;

  public long timeToFirstByte = -1;
  public long endTime = -1;
  public long bytesRead = -1;

  public MetricsInputStream(InputStream is, RequestMetricBuilder builder, Timer timer) {
    this.timer = timer;
    this.inputStream = is;
    this.metricBuilder = builder;
    // Whatever T() returns here is kept unless it is -1, in which case the first read or skip sets
    // timeToFirstByte.
    timeToFirstByte = builder.protoBuilder.b_3.T();
  }


  @Override
  public int available() throws IOException {
    try {
      return inputStream.available();
    } catch (IOException e) {
      // Record the error in the builder, then rethrow.
      long endTime = timer.a();
      // Unlike read failures, this path uses MetricLogging and leaves the endTime field unchanged;
      // the local endTime only shadows it.
      metricBuilder.setResponseCompletedTime(endTime);
      MetricLogging.logError(metricBuilder);
      throw e;
    }
  }

  @Override
  public void close() throws IOException {
    // The close time is read before the inner stream closes and is used only when no end of stream
    // was seen; an endTime set earlier by a read is kept.
    long endTime = timer.a();
    if (this.endTime == -1) {
      this.endTime = endTime;
    }

    try {
      inputStream.close();

      // Response bytes are written only when something was read or skipped; a stream closed unread
      // leaves them as the builder had them.
      if (bytesRead != -1) {
        metricBuilder.setResponseBytes(bytesRead);
      }
      if (timeToFirstByte != -1) {
        GeneratedMessageLite.a protoBuilder = metricBuilder.protoBuilder;
        protoBuilder.o();
        NetworkRequestMetric.E((NetworkRequestMetric) protoBuilder.b_3, timeToFirstByte);
      }
      metricBuilder.setResponseCompletedTime(this.endTime);
      metricBuilder.build();
    } catch (IOException e) {
      // If the inner close throws, the byte count, the first-byte time and build() are all
      // skipped, and only the error is recorded.
      StreamErrorHelper.recordError(timer, metricBuilder, metricBuilder);
      throw e;
    }
  }

  @Override
  public void mark(int readlimit) {
    inputStream.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return inputStream.markSupported();
  }

  @Override
  public int read() throws IOException {
    int ret;
    try {
      ret = inputStream.read();
      long readTimestampMicros = timer.a();
      // The first read sets timeToFirstByte even when it returns -1 at once, so an empty stream
      // still gets a first-byte value.
      if (timeToFirstByte == -1) {
        timeToFirstByte = readTimestampMicros;
      }
      // End of stream sets endTime, writes it as the completed time, and builds the metric only
      // the first time -1 is seen.
      if (ret == -1 && endTime == -1) {
        endTime = readTimestampMicros;
        metricBuilder.setResponseCompletedTime(endTime);
        metricBuilder.build();
      } else {
        // Example: three single-byte reads move bytesRead from -1 to 1, 2 and 3, because the first
        // count starts from 0.
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + 1;
        metricBuilder.setResponseBytes(bytesRead);
      }
    } catch (IOException e) {
      StreamErrorHelper.recordError(timer, metricBuilder, metricBuilder);
      throw e;
    }
    return ret;
  }

  @Override
  public void reset() throws IOException {
    try {
      // Only the inner stream is rewound; bytesRead is not rolled back, so bytes read again after
      // reset are counted again.
      inputStream.reset();
    } catch (IOException e) {
      long endTime = timer.a();
      metricBuilder.setResponseCompletedTime(endTime);
      MetricLogging.logError(metricBuilder);
      throw e;
    }
  }

  @Override
  public long skip(long n) throws IOException {
    long bytes;
    try {
      bytes = inputStream.skip(n);

      long readTimestampMicros = timer.a();
      if (timeToFirstByte == -1) {
        timeToFirstByte = readTimestampMicros;
      }
      // Unlike the read methods, this end-of-stream path sets the completed time without calling
      // build().
      if (bytes == -1 && endTime == -1) {
        endTime = readTimestampMicros;
        metricBuilder.setResponseCompletedTime(endTime);
      } else {
        // Example: with bytesRead at 10, a skip(5) that returns 5 makes it 15.
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + bytes;
        metricBuilder.setResponseBytes(bytesRead);
      }
    } catch (IOException e) {
      StreamErrorHelper.recordError(timer, metricBuilder, metricBuilder);
      throw e;
    }
    return bytes;
  }

  @Override
  public int read(byte b[], int offset, int length) throws IOException {
    int bytes;
    try {
      // The count the inner stream returns is what gets added: asking for 1024 bytes and getting
      // 300 adds 300.
      bytes = inputStream.read(b, offset, length);

      long readTimestampMicros = timer.a();
      if (timeToFirstByte == -1) {
        timeToFirstByte = readTimestampMicros;
      }
      if (bytes == -1 && endTime == -1) {
        endTime = readTimestampMicros;
        this.metricBuilder.setResponseCompletedTime(endTime);
        this.metricBuilder.build();
      } else {
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + bytes;
        this.metricBuilder.setResponseBytes(bytesRead);
      }
    } catch (IOException e) {
      StreamErrorHelper.recordError(timer, metricBuilder, metricBuilder);
      throw e;
    }
    return bytes;
  }

  @Override
  public int read(byte b[]) throws IOException {
    int bytes;
    try {
      // The inner stream's own read(byte[]) is called, not this class's three-argument read, so
      // each chunk is counted only once.
      bytes = inputStream.read(b);
      long readTimestampMicros = timer.a();
      if (timeToFirstByte == -1) {
        timeToFirstByte = readTimestampMicros;
      }
      if (bytes == -1 && endTime == -1) {
        endTime = readTimestampMicros;
        metricBuilder.setResponseCompletedTime(endTime);
        metricBuilder.build();
      } else {
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + bytes;
        metricBuilder.setResponseBytes(bytesRead);
      }
    } catch (IOException e) {
      StreamErrorHelper.recordError(timer, metricBuilder, metricBuilder);
      throw e;
    }
    return bytes;
  }
}
