package app.server

import li.o_2

object DefaultListOnError : o_2<Throwable, List<String>> {

    override fun apply(t: Throwable) : List<String> {
        // Any error yields the default tabs instead of failing the stream.
        return ConfigRepository.defaultTabs
    }
}
