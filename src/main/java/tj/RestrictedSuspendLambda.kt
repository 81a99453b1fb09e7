/*
 * Restricted-suspension lambda that records its arity and keeps a plain lambda text form until it
 * is bound to a completion.
 */
package tj

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection
import kotlin.coroutines.Continuation

public abstract class RestrictedSuspendLambda(
    public final override val arity: Int,
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * Leaves completion null, the unbound lambda form.
     */
    public constructor(arity: Int) : this(arity, null)

    /**
     * Unbound lambdas render as lambda text; bound ones use the continuation's own toString.
     */
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
