package app.game.story

object ErrorConsumer: li.g_2<Throwable> {
    override fun accept(t: Throwable) {}
}
