/*
 * Lazily builds a single PuzzleApi from the shared Retrofit instance on first access.
 */
package app.puzzle

import com.zenmelin.oao.http.HttpClientManager

object PuzzleApiHolder {

    val api: PuzzleApi by lazy {
        HttpClientManager.getRetrofit().create(PuzzleApi::class.java)
    }

}
