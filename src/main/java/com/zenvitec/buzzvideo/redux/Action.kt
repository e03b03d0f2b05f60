package com.zenvitec.buzzvideo.redux

/**
 * Anything dispatched to a [Store]: it runs through the middlewares, then the reducer.
 */
interface Action
