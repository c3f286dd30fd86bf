// Stand-in for tv.agama.emp.client.exception.AgamaException of the Agama EMP client library (not served by any registry): only the constructor called.
package tv.agama.emp.client.exception;

public class AgamaException extends Exception {
    public AgamaException(String message) {
        super(message);
    }
}
