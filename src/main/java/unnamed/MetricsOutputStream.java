/*
 * Wraps an OutputStream and records network request metrics around the delegate's calls. Each
 * successful write adds its length to bytesWritten and pushes the running total to the metric
 * builder. An IOException from a write or close is recorded through HashUtils.recordFailure and
 * rethrown. A flush failure instead sets the timer reading as the failure time and logs the
 * metric.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.OutputStream;

public final class MetricsOutputStream extends OutputStream {
    public final NetworkMetricBuilder metricBuilder;

    public final Timer timer;

    public final OutputStream delegate;

    /**
     * -1 means nothing has been written yet; close passes the count on only when it differs from
     * -1.
     */
    public long bytesWritten = -1;

    public MetricsOutputStream(OutputStream out, NetworkMetricBuilder builder, Timer timer) {
        this.delegate = out;
        this.metricBuilder = builder;
        this.timer = timer;
    }

    @Override
    public final void close() throws IOException {
        long j = this.bytesWritten;
        NetworkMetricBuilder builder = this.metricBuilder;
        if (j != -1) {
            builder.setBytesWritten(j);
        }
        Timer timer = this.timer;
        long a = timer.a();
        // o() is called on the message builder before the timer reading is stored into the
        // NetworkRequestMetric held in b_3.
        GeneratedMessageLite.a messageBuilder = builder.builder;
        messageBuilder.o();
        NetworkRequestMetric.D((NetworkRequestMetric) messageBuilder.b_3, a);
        // The byte count and time are stored before the delegate closes, so they are already set
        // if closing fails.
        try {
            this.delegate.close();
        } catch (IOException e) {
            HashUtils.recordFailure(timer, builder, builder);
            throw e;
        }
    }

    @Override
    public final void flush() throws IOException {
        try {
            this.delegate.flush();
        } catch (IOException e) {
            // Failure time is taken before logging, so the logged metric carries the moment the
            // flush failed.
            long a = this.timer.a();
            NetworkMetricBuilder builder = this.metricBuilder;
            builder.setFailureTime(a);
            MetricLogger.logMetric(builder);
            throw e;
        }
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        NetworkMetricBuilder builder = this.metricBuilder;
        try {
            this.delegate.write(bArr);
            long length = this.bytesWritten + bArr.length;
            this.bytesWritten = length;
            builder.setBytesWritten(length);
        } catch (IOException e) {
            HashUtils.recordFailure(this.timer, builder, builder);
            throw e;
        }
    }

    @Override
    public final void write(int i2) throws IOException {
        NetworkMetricBuilder builder = this.metricBuilder;
        try {
            this.delegate.write(i2);
            long j = this.bytesWritten + 1;
            this.bytesWritten = j;
            builder.setBytesWritten(j);
        } catch (IOException e) {
            HashUtils.recordFailure(this.timer, builder, builder);
            throw e;
        }
    }

    @Override
    public final void write(byte[] bArr, int i2, int i3) throws IOException {
        NetworkMetricBuilder builder = this.metricBuilder;
        try {
            this.delegate.write(bArr, i2, i3);
            // Adds i3, the count actually written from offset i2, not the array length; writing 4
            // bytes of a 10-byte array adds 4.
            long j = i3 + this.bytesWritten;
            this.bytesWritten = j;
            builder.setBytesWritten(j);
        } catch (IOException e) {
            HashUtils.recordFailure(this.timer, builder, builder);
            throw e;
        }
    }
}
