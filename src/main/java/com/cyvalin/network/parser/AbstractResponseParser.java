/*
 * Holds an optional ParserListener for concrete parsers; it stays null with the no-arg
 * constructor, so subclasses check it before calling onParse.
 */
package com.cyvalin.network.parser;

public abstract class AbstractResponseParser implements ResponseParser {

    protected ParserListener listener;

    public AbstractResponseParser() {
    }

    public AbstractResponseParser(ParserListener listener) {
        this.listener = listener;
    }

}
