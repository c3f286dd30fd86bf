/*
 * Turns each WebSocket listener callback into a SocketChannel.Event and offers it to a single
 * serialized publish processor. Subscribers see open, message, closing, closed and failure events
 * in the order they are offered.
 */
package unnamed

import io.reactivex.processors.PublishProcessor
import okhttp3.o
import okio.ByteString

class WebSocketEventPublisher : SocketEventListener() {
	@JvmField
	val _events: TypedEventPublishedBus<SocketChannel.Event>

	init {
		val processor: TypedEventPublishedBus<SocketChannel.Event> = PublishProcessor.create()
		// Wrap the processor unless it is already serialized.
		_events = if (processor !is SerializedEventBus<*>) SerializedEventBus(processor) else processor
	}

	override fun onClosing(webSocket: SocketHandle, code: Int, reason: String?) {
		// Closing and closed events both carry a ShutdownReason built from the same code and
		// reason.
		val event = SocketChannel.Event.ConnectionClosing(ShutdownReason(code, reason))
		_events.offer(event)
	}

	override fun onClosed(webSocket: SocketHandle, code: Int, reason: String?) {
		val event = SocketChannel.Event.ConnectionClosed(ShutdownReason(code, reason))
		_events.offer(event)
	}

	override fun onFailure(webSocket: SocketHandle, t: Throwable?, response: o?) {
		// Only the throwable is kept; the response is dropped.
		val event = SocketChannel.Event.ConnectionFailed(t)
		_events.offer(event)
	}

	override fun onMessage(webSocket: SocketHandle, text: String?) {
		val event = SocketChannel.Event.MessageReceived(SocketMessage.Text(text))
		_events.offer(event)
	}

	override fun onMessage(webSocket: SocketHandle, bytes: ByteString) {
		// The ByteString is converted with F() before it is wrapped, unlike text, which is passed
		// as is.
		val event = SocketChannel.Event.MessageReceived(SocketMessage.Bytes(bytes.F()))
		_events.offer(event)
	}

	override fun onOpen(webSocket: ConnectedSocket, response: o?) {
		val event = SocketChannel.Event.ConnectionOpened(webSocket)
		_events.offer(event)
	}
}
