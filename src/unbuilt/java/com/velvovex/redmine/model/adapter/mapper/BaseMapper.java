/*
 * Declares a one-way conversion from a value of type F to type T.
 */
package com.velvovex.redmine.model.adapter.mapper;

public abstract class BaseMapper<F, T>
{

    public abstract T map(F from);

}
