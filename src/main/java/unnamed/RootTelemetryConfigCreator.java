package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RootTelemetryConfigCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int size = SafeParcelReader.A(parcel);
    int versionCode = 0;
    int methodInvocationSampleRate = 0;
    int methodTimeoutSampleRate = 0;
    boolean logMethodArgs = false;
    boolean logMethodResults = false;
    while (parcel.dataPosition() < size) {
      int fieldHeader = parcel.readInt();
      switch ((char) fieldHeader) {
        case '\u0001':
          versionCode = SafeParcelReader.u(parcel, fieldHeader);
          break;
        case '\u0002':
          logMethodArgs = SafeParcelReader.o(parcel, fieldHeader);
          break;
        case '\u0003':
          logMethodResults = SafeParcelReader.o(parcel, fieldHeader);
          break;
        case '\u0004':
          methodInvocationSampleRate = SafeParcelReader.u(parcel, fieldHeader);
          break;
        case '\u0005':
          methodTimeoutSampleRate = SafeParcelReader.u(parcel, fieldHeader);
          break;
        default:
          SafeParcelReader.z(parcel, fieldHeader);
      }
    }
    SafeParcelReader.n(parcel, size);
    return new RootTelemetryConfiguration(
        versionCode,
        methodInvocationSampleRate,
        methodTimeoutSampleRate,
        logMethodArgs,
        logMethodResults);
  }
  @Override
  public final Object[] newArray(int size) {
    return new RootTelemetryConfiguration[size];
  }
}
