package com.zenlatix.services;

/**
 * The envelope of every backend answer: status "0" when the call succeeded, "1" when it failed
 * (errorMessage says why), the payload in results and, for the lists that are paged, the number of
 * matching items (totalResults) and of items in this page (nbResults).
 */
public class ServiceAnswer<T> {

    private String status;
    private String errorMessage;
    private T results;
    private Integer totalResults;
    private Integer nbResults;

    public boolean isSuccess() {
        return "0".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getResults() {
        return results;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    public Integer getNbResults() {
        return nbResults;
    }
}
