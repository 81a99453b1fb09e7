package com.zenmelin.oao.manager;

import app.net.ApiClient;

/**
 * Maps a String key to the pullEmail request; the manager argument is not kept.
 */
public final class EmailFetcher implements li.o_2 {

      public EmailFetcher(EmailManager manager) {}

      @Override
      public Object apply(Object o) throws Throwable {
          String str = (String) o;
          return ApiClient.getApiService().pullEmail(str);
      }

  }
