/*
 * Maps a mail id string to the API service's pullEmail request for that id; the manager passed to
 * the constructor is not kept.
 */
package com.zenmelin.oao.manager;

import app.net.ApiClient;
import io.reactivex.rxjava3.functions.Function;

public final class EmailFetcher implements Function {

      public EmailFetcher(EmailManager manager) {}

      @Override
      public Object apply(Object o) throws Throwable {
          String mailId = (String) o;
          return ApiClient.getApiService().pullEmail(mailId);
      }

  }
