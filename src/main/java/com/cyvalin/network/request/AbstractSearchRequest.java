/*
 * Adds paging fields to a request; subclasses read pageNumber and pageSize directly, as both are
 * protected, while only the page number has accessors.
 */
package com.cyvalin.network.request;

/**
 * Base of the paged requests: the page number and the page size sent with them.
 */
public abstract class AbstractSearchRequest extends AbstractRequest {

    protected int pageNumber;

    protected int pageSize;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
