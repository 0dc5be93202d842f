/*
 * Enumerates the seven reasons a connection may end or be retried.
 */
package connection;

public enum DisconnectReason {
    NORMAL, CANNOT_CONNECT, CONNECTION_LOST, PROTOCOL_ERROR, INTERNAL_ERROR, SERVER_ERROR, RECONNECT
}
