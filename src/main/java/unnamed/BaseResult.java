package unnamed;

import java.io.Serializable;

/**
 * Base of the legacy data-manager results (dk.torletro.legacy.datamodels.Item and its MovieInfo):
 * each result names its type and its id.
 */
public abstract class BaseResult implements Serializable {

    public abstract String getResultType();

    public abstract String getId();
}
