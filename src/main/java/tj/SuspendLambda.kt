/*
 * Suspend lambda over ContinuationImpl that carries its arity and chooses its text form by whether
 * a completion is set.
 */
package tj

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection
import kotlin.coroutines.Continuation

public abstract class SuspendLambda(
    public final override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * Leaves completion null, which also leaves the context null.
     */
    public constructor(arity: Int) : this(arity, null)

    /**
     * A null completion gives the lambda's rendered text; otherwise the inherited text.
     */
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
