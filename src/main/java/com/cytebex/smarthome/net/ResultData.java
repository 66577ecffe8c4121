package com.cytebex.smarthome.net;

/**
 * Outcome of one call as posted to a LiveData: the data on success; on failure the error, or any
 * value that is no Throwable as data.
 */
public class ResultData<T> {
    private final boolean isSuccess;
    private final T data;
    private final Throwable exception;

    public ResultData(boolean isSuccess, T data) {
        this(isSuccess, data, null);
    }

    public ResultData(boolean isSuccess, T data, Throwable exception) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public T getData() {
        return data;
    }

    public Throwable getException() {
        return exception;
    }

    /** The error as the module's AppException (a foreign Throwable is wrapped). */
    public AppException getAppException() {
        if (exception == null || exception instanceof AppException) {
            return (AppException) exception;
        }
        String message = exception.getMessage();
        return new AppException(-1, message != null ? message : exception.toString(), exception);
    }
}
