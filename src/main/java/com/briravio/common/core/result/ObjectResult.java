/*
 * Response that adds an untyped entity field to the shared status.
 */
package com.briravio.common.core.result;

public class ObjectResult extends BaseResult {

    public Object entity;
}
