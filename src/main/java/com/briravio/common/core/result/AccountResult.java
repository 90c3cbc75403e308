/*
 * Response type that adds no fields beyond the shared status.
 */
package com.briravio.common.core.result;

public class AccountResult extends BaseResult {
}
