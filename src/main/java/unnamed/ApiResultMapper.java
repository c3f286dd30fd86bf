/*
 * Maps Rx stream values with a single function class whose behaviour is picked by the integer
 * given at construction, with arg holding what that branch needs. Most branches pass the input to
 * a Callback1 kept in arg and cast the result to the type the stream expects. Three branches hand
 * the input to mapper methods on API or cache clients. The default branch turns a failed
 * stream-URL request into a domain error: an HTTP failure becomes a StreamUrlException built from
 * the status and the parsed error body, and any other throwable is rethrown unchanged.
 */
package unnamed;

import dk.soltanex.epg.api.torletro.TorleTroEpgApiClient;
import dk.soltanex.streamurl.api.StreamUrlApiClient;
import dk.soltanex.streamurl.api.data.StreamUrlErrorApiModel;
import dk.soltanex.streamurl.model.StreamUrlException;
import dk.torletro.content.models.contentrequest.persistence.ContentRequestRoomCache;
import dk.torletro.content.models.movie.network.MovieSectionDataApiClient;

import java.util.List;
import java.util.Set;

import retrofit2.HttpException;

public final class ApiResultMapper implements RxFunction {
  /**
   * Chooses the branch in apply; it is final, so an instance always maps the same way.
   */
  public final int switchId;
  /**
   * A Callback1 for most branches, or the StreamUrlApiClient whose Gson parses error bodies in the
   * default branch.
   */
  public final Object arg;

  public ApiResultMapper(int switchId, Object arg) {
    this.switchId = switchId;
    this.arg = arg;
  }

  @Override
  public final Object apply(Object input) {
    switch (this.switchId) {
      case 0:
        return (List) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      case 1:
        return (String) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      case 2:
        return TorleTroEpgApiClient.invokeMapper((Callback1) this.arg, input);
      case 3:
        return (ResultSource) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      case 4:
        return (ResultSource) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      case 5:
        return (ResultSource) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      case 6:
        return (ResultModel) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      case 7:
        return (Boolean) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      case 8:
        return ContentRequestRoomCache.invokeCacheMapper((Callback1) this.arg, input);
      case 9:
        {
          return MovieSectionDataApiClient.invokeMapper((Callback1) this.arg, input);
        }
      case 10:
        return (Set) FunctionCalls.invokeChecked("", (Callback1) this.arg, "", input, input);
      default:
        {
          final StreamUrlApiClient client = (StreamUrlApiClient) this.arg;
          final Throwable error = (Throwable) input;
          NullChecks.checkNotNull("", client);
          if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            okhttp3.ResponseBody errorBody =
                httpException.response != null ? httpException.response.errorBody : null;
            // No body, or an empty one, leaves the model null: the error then has no custom code or message.
            StreamUrlErrorApiModel streamUrlErrorApiModel = errorBody != null ? (StreamUrlErrorApiModel)
                client.gson.fromJson(errorBody.charStream(), StreamUrlErrorApiModel.class) : null;
            Integer errorCode = streamUrlErrorApiModel != null ? streamUrlErrorApiModel.getErrorcode() : null;
            HttpResponse response = httpException.response;
            // With no response the status falls back to 400. For example, a 404 with message "Not
            // Found" and errorcode 42 gives code 404 and message "Not Found Error code: 42".
            throw new StreamUrlException(new StreamUrlError(response != null ? response.rawResponse.code : 400,
                (response != null ? response.rawResponse.message : null) + " Error code: " + errorCode,
                errorCode, streamUrlErrorApiModel != null ? streamUrlErrorApiModel.getPresentableerror() : null));
          }
          // Non-HTTP failures keep their own type, so downstream handlers see them as they were
          // raised.
          throw sneakyThrow(error);
        }
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
