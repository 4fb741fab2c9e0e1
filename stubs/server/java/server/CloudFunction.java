// Stand-in for the app's Parse Server backend: one cloud function (POST /parse/functions/<name>).
package server;

/** A cloud function. It returns the payload that the server wraps as {"result": payload}, or throws ParseError. */
@FunctionalInterface
interface CloudFunction {
    Object run(Call call);
}
