/*
 * Class-level priority for IModuleLife components, with runtime retention so
 * ModuleLifecycleServiceImpl.init can read it through reflection.
 */
package com.lanbetix.mobile.base.modulelife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
/**
 * 注解 组件 IModuleLife 的执行顺序, 值越大越优先执行
 */
public @interface ModuleOrder {
    int value() default 0;
}
