package com.lanbetix.mobile;

/** This class is a trigger to Trigger DataBinding Generation for this module.
*  It will not be called by the application, however, there is code generated to cause
*  the Data Binding code generation. 
* 
* When adding a @BindingAdapter or @BindingMethod, create a dummy use in this class 
* of the new code so that it is caught by the Data Binding annotation processor.
*/
public class DataBindingTriggerClass {
}
