/*
 * Base response holding a status string, whose success is judged by it.
 */
package com.briravio.common.core.result;

public class BaseResult {
    public String status;

    public Boolean isSuccessful() {
        // Success only when status is exactly "ok"; any other value, including different case,
        // counts as failure.
        return status.equals("ok");
    }
}
