package app.mvvm.ext

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

object ParamTypes {

    /**
     * 获取第一个泛型类型
     * Returns the first type argument of [type], or its upper bound if it is a wildcard.
     */
    fun firstTypeArgument(type: ParameterizedType): Type {
        val types = type.actualTypeArguments
        if (types.isEmpty() || types.size <= 0) {
            throw IllegalArgumentException("Index 0 not in range [0," + types.size + ") for $type")
        }
        // A wildcard argument such as out T resolves to its first upper bound, so callers get a
        // concrete class.
        return if (types[0] is WildcardType) (types[0] as WildcardType).upperBounds[0] else types[0]
    }
}
