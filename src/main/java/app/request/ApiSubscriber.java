/*
 * Adapts an observer so that subclasses receive each emitted item through handleResult and every
 * error through handleError. Before handleError runs, known network and parsing failures are
 * rewritten into an ApiException with a user-facing message.
 */
package app.request;

import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zenmelin.oao.manager.EnvKeys;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import http.HttpErrorException;
import network.NetworkErrorException;
import observer.BaseObserver;

public abstract class ApiSubscriber<T> extends BaseObserver<T> {

  @Override
  public final void onError(Throwable e) {
    // The checks run in order and the first match wins. Connection, HTTP, timeout and network
    // errors share the no-network message, and any other throwable reaches handleError unchanged.
    if (e instanceof ConnectException) {
      e = new ApiException(EnvKeys.noNetworkMessage());
    }else if(e instanceof JsonParseException || e instanceof InvalidProtocolBufferException){
      e = new ApiException("数据解析异常");
    }else if (e instanceof HttpErrorException) {
      e = new ApiException(EnvKeys.noNetworkMessage());
    } else if (e instanceof TimeoutException) {
      e = new ApiException(EnvKeys.noNetworkMessage());
    } else if (e instanceof NetworkErrorException) {
      e = new ApiException(EnvKeys.noNetworkMessage());
    }
    handleError(e);
  }

  @Override
  public final void onNext(T t) {
    handleResult(t);
  }

  @Override
  public final void onComplete() {

  }

  public abstract void handleResult(T t);

  public abstract void handleError(Throwable e);
}
