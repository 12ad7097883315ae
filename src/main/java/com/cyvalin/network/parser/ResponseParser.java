/*
 * Contract for turning a raw response into model objects, which are reported one by one through a
 * ParserListener.
 */
package com.cyvalin.network.parser;

public interface ResponseParser {

    void parseResponse(Object response);

    interface ParserListener {

        void onParse(Object target);
    }

}
