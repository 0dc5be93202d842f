// Stand-in for a renamed coroutine-library internal (R8 name): the one service the loader lists.
package servicehandlers;

import coroutines.ServiceHandler;

public final class DefaultServiceHandler implements ServiceHandler {
}
