package com.okta.authn.sdk.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds headers and query parameters for a given request context.
 */
public final class RequestContext {

    /**
     * The headers
     */
    private final List<Header> headers = new ArrayList<>();
    /**
     * The query parameters
     */
    private final List<QueryParameter> queryParams = new ArrayList<>();

    /**
     * Creates an empty request context.
     */
    public RequestContext() {}

    /**
     * Adds a header to the request context.
     * @param header the header to add.
     * @return the context.
     */
    public RequestContext addHeader(Header header) {

        // Neither null nor duplicate headers are rejected. Adding the same name twice keeps both
        // entries, in the order they were added.
        headers.add(header);
        return this;
    }

    /**
     * Adds a query parameter to the request context.
     * @param parameter the parameter to add.
     * @return the context.
     */
    public RequestContext addQuery(QueryParameter parameter) {

        queryParams.add(parameter);
        return this;
    }


    /**
     * Returns the headers within this request context.
     * @return the headers within this request context.
     */
    public List<Header> getHeaders() {

        // This is a read-only view, not a copy. Callers cannot modify it, but later adds show
        // through.
        return Collections.unmodifiableList(headers);
    }
    /**
     * Returns the query parameters within this request context.
     * @return the query parameters within this request context.
     */
    public List<QueryParameter> getQueryParams() {

        return Collections.unmodifiableList(queryParams);
    }

    /**
     * Adds a header to the request context.
     * @param name the name of the header
     * @param value the value of the header
     * @return the context.
     */
    public RequestContext addHeader(String name, String value) {

        headers.add(Header.header(name, value));
        return this;
    }

    /**
     * Adds a query parameter to the request context.
     * @param name the name of the query parameter
     * @param value the value of the query parameter
     * @return the context.
     */
    public RequestContext addQuery(String name, String value) {

        queryParams.add(QueryParameter.query(name, value));
        return this;
    }

    /**
     * Adds a header to the request context.
     * @param name the name of the header
     * @param value the value of the header
     * @return the context.
     */
    public RequestContext addHeader(String name, List<String> value) {

        headers.add(Header.header(name, value));
        return this;
    }

    /**
     * Initializes the request context with the supplied headers and query parameters.
     *
     * @param headers the headers to initialize.
     * @param queryParams the query parameters to initialize the request with.
     */
    public RequestContext(List<Header> headers, List<QueryParameter> queryParams) {

        // Copies the elements, so later changes to the caller's lists do not affect this context.
        // A null list throws NullPointerException.
        this.headers.addAll(headers);
        this.queryParams.addAll(queryParams);
    }

    /**
     * Initializes the request context with the supplied headers and query parameters.
     *
     * @param headers the headers to initialize.
     * @param queryParams the query parameters to initialize the request with.
     */
    public RequestContext(Map<String, List<String>> headers, Map<String, String> queryParams) {

        // Makes one Header per map key, in the map's own iteration order. A null map throws
        // NullPointerException.
        headers.entrySet().stream().map(entry -> Header.header(entry.getKey(), entry.getValue())).forEach(this.headers::add);

        // Each key gives exactly one query parameter, so a map cannot express a repeated name.
        queryParams.entrySet().stream().map(entry -> QueryParameter.query(entry.getKey(), entry.getValue())).forEach(this.queryParams::add);
    }

}
