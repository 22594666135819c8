package com.ixtatra.validator

/** A field rule: null when the value passes, else the message to show. */
typealias Validator = (String) -> String?
