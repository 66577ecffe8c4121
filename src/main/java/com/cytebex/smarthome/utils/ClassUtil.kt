package com.cytebex.smarthome.utils

import com.cytebex.smarthome.base.BaseViewModel
import java.lang.reflect.ParameterizedType

object ClassUtil {

    /**
     * The view model class a screen declares as a type argument of its generic base
     * (BaseActivity<VM, VB> or BaseFragment<VM, VB>), searched up the class chain; null if none.
     */
    @JvmStatic
    fun getViewModel(obj: Any): Class<*>? {
        var type: Class<*>? = obj.javaClass
        while (type != null && type != Any::class.java) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                for (argument in superType.actualTypeArguments) {
                    if (argument is Class<*> && BaseViewModel::class.java.isAssignableFrom(argument)) {
                        return argument
                    }
                }
            }
            type = type.superclass
        }
        return null
    }
}
