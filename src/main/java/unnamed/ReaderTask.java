/*
 * Runs the frame loop for a session on the calling thread and always ends by closing the session
 * and then the reader. The error codes passed to the session depend on how the loop ended.
 */
package unnamed;

import java.io.IOException;

// Reads frames until the stream ends, then closes the session with matching error codes.
public final class ReaderTask implements Invokable {
    public final FrameReader     reader;
    public final Http2Session     handler;

    public ReaderTask(Http2Session handler, FrameReader reader) {
        this.handler=handler;
        this.reader=reader;
    }

    @Override
    public final Object invoke(){
        final Http2Session handler=this.handler;
        final FrameReader reader=this.reader;
        StreamErrorCode connectionErrorCode=StreamErrorCode.INTERNAL_ERROR;
        StreamErrorCode streamResetErrorCode2=StreamErrorCode.INTERNAL_ERROR;
        IOException ioException=null;

        try {
            // The first frame must be the SETTINGS preface; a false result becomes an IOException
            // and therefore a PROTOCOL_ERROR close.
            if(!reader.nextFrame(true, this)) {
                throw new IOException("Required SETTINGS preface not received");
            }
            while(reader.nextFrame(false, this)) {
            }
            // A clean end of stream closes the connection with NO_ERROR and resets streams with
            // CANCEL.
            connectionErrorCode=StreamErrorCode.NO_ERROR;
            streamResetErrorCode2=StreamErrorCode.CANCEL;
        }
        catch(IOException exception) {
            ioException=exception;
            connectionErrorCode=StreamErrorCode.PROTOCOL_ERROR;
            streamResetErrorCode2=connectionErrorCode;
        }
        finally {
            // Runs on every exit. A non-IOException leaves both codes at INTERNAL_ERROR, closes
            // with a null cause and still propagates.
            handler.close(connectionErrorCode, streamResetErrorCode2, ioException);
            IoUtil.closeQuietly(reader);
        }
        return UnitValue.INSTANCE;
    }

}
