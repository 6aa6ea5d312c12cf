/*
 * Rectangular shape that draws a texture region as one quad from a sprite vertex buffer.
 * Constructors chain to the last one, which stores the region and buffer, turns on blending, sets
 * the blend function from the region, then fills color, vertex and texture-coordinate data.
 * Drawing binds the buffer, runs the superclass step and binds the texture. It then issues one
 * four-vertex triangle strip and unbinds the buffer after the superclass post-draw. Subclasses
 * change what is drawn by overriding the update hooks, attachVertexBuffer, getTextureRegion and
 * draw.
 */
package app.sprite;

import android.opengl.GLES20;

import org.andengine.opengl.util.GLState;

import buffer.DefaultVertexBufferManager;
import buffer.VertexBufferManager;
import camera.Camera;
import shader.DrawType;
import shader.ShaderProgram;
import shape.RectangularShape;
import texture.TextureRegion;
import vbo.DefaultSpriteVertexBuffer;
import vbo.SpriteVertexBuffer;
import vertex.VertexAttributes;
import vertex.VertexAttributesBuilder;

public class TextureSprite extends RectangularShape {
    // ===========================================================
    // Constants
    // ===========================================================

    public static final VertexAttributes VERTEX_ATTRIBUTES = new VertexAttributesBuilder(3).add(0, "a_position", 2, GLES20.GL_FLOAT, false).add(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true).add(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false).build();

    // ===========================================================
    // Fields
    // ===========================================================

    protected boolean updateIndices;
    protected boolean updateVertices;

    /**
     * Final here, but subclasses may override getTextureRegion to select a different region at
     * draw time.
     */
    protected final TextureRegion textureRegion;
    /**
     * Holds this sprite's vertex, color and texture-coordinate data; every update hook writes into
     * it.
     */
    protected final SpriteVertexBuffer vertexBuffer;

    // ===========================================================
    // Constructors
    // ===========================================================

    public TextureSprite(final float pX, final float pY, final TextureRegion pTextureRegion, final ShaderProgram pShaderProgram) {
        // Size is taken from the region, and vertex data is marked STATIC.
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pShaderProgram, DrawType.STATIC);
    }

    public TextureSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, final ShaderProgram pShaderProgram, final DrawType pDrawType) {
        // Uses the shared DefaultVertexBufferManager instance.
        this(pX, pY, pWidth, pHeight, pTextureRegion, pShaderProgram, pDrawType, DefaultVertexBufferManager.getInstance());
    }

    public TextureSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, final ShaderProgram pShaderProgram, final DrawType pDrawType, final VertexBufferManager pSpriteVertexBufferObjectManager) {
        // Creates a new vertex buffer owned by this sprite, using the shared attribute layout.
        this(pX, pY, pWidth, pHeight, pTextureRegion, new DefaultSpriteVertexBuffer(pShaderProgram, 20, pDrawType, true, VERTEX_ATTRIBUTES), pSpriteVertexBufferObjectManager);
    }

    public TextureSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, final SpriteVertexBuffer pSpriteVertexBuffer, final VertexBufferManager pVertexBufferObjectManager) {
        // The shape is built first; the hooks below need textureRegion and vertexBuffer, so those
        // two fields are assigned before any of them runs.
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);

        this.textureRegion = pTextureRegion;
        this.vertexBuffer = pSpriteVertexBuffer;

        // These calls reach subclass overrides before the subclass constructor body runs, so
        // overrides may use only state set here; TiledSprite's do, going through getVertexBuffer.
        this.setBlendingEnabled(true);
        this.initBlendFunction(pTextureRegion);
        this.updateColor();
        this.updateVertices();

        this.attachVertexBuffer();
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public TextureRegion getTextureRegion() {
        return this.textureRegion;
    }

    @Override
    public SpriteVertexBuffer getVertexBuffer() {
        return this.vertexBuffer;
    }

    public boolean isUpdateIndices() {
        return this.updateIndices;
    }

    public boolean isUpdateVertices() {
        return this.updateVertices;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void updateVertices() {
        this.vertexBuffer.updateVertices(this);
    }

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        // Binds the vertex buffer before the superclass pre-draw step, so that step runs with this
        // sprite's buffer bound; the texture is bound before the draw call.
        this.vertexBuffer.bind(pGLState, shaderProgram);

        super.preDraw(pGLState, pCamera);

        // Goes through getTextureRegion, so an override picks which texture is bound; TiledSprite
        // binds the current tile's texture.
        this.getTextureRegion().getTexture().bind(pGLState);
    }

    @Override
    protected void postDraw(final GLState pGLState, final Camera pCamera) {
        // Unbinding follows the superclass step, the reverse of the order in preDraw.
        super.postDraw(pGLState, pCamera);

        this.vertexBuffer.unbind(pGLState, shaderProgram);
    }

    @Override
    protected void updateColor() {
        this.vertexBuffer.updateColor(this);
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        // Four vertices as a triangle strip form the quad's two triangles.
        this.vertexBuffer.draw(GLES20.GL_TRIANGLE_STRIP, 4);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected void attachVertexBuffer() {
        // Writes texture coordinates from the region; TiledSprite overrides this to write them for
        // every tile.
        this.vertexBuffer.updateTextureCoordinates(this);
    }
}
