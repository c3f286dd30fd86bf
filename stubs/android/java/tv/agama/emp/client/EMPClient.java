// Stand-in for tv.agama.emp.client.EMPClient of the Agama EMP client library (not served by any registry; the real one drives the native empcomm-combined library): only the members called, reporting nothing.
package tv.agama.emp.client;

public class EMPClient {
    public EMPClient(String application, Definitions.LogLevel level) {
    }

    public int isInitialized() {
        return 0;
    }

    public void event(String path, String value) {
    }

    public void setDeviceMetadata(Definitions.DeviceMetadata key, String value) {
    }

    public void setSessionMetadata(Definitions.SessionMetadata key, int value) {
    }

    public void setSessionMetadata(Definitions.SessionMetadata key, String value) {
    }

    public void setMeasurement(Definitions.Measurement key, long value) {
    }

    public void simpleAbrSession(String uri, Definitions.AssetType assetType, String asset) {
    }

    public void viewStateChanged(Definitions.ViewStates state) {
    }

    public void viewStateExtended(Definitions.ViewStates state, String path, String value) {
    }

    public void exitSession() {
    }

    public void shutdown(Definitions.ShutdownType shutdownType) {
    }
}
