/*
 * Sprite that keeps the quads for all tiles of a tiled region in one vertex buffer and draws only
 * the slice for the current tile. Constructors chain to the last one, which hands the buffer to
 * TextureSprite and keeps its own typed reference for drawing. The update hooks write vertex,
 * color and texture-coordinate data for every tile. Changing the tile therefore needs no buffer
 * rewrite, only a different draw range and texture region.
 */
package app.sprite;

import android.opengl.GLES20;

import org.andengine.opengl.util.GLState;

import buffer.DefaultVertexBufferManager;
import buffer.VertexBufferManager;
import camera.Camera;
import shader.DrawType;
import shader.ShaderProgram;
import texture.TextureRegion;
import texture.TiledTextureRegion;
import vbo.DefaultTiledSpriteVertexBuffer;
import vbo.TiledSpriteVertexBuffer;

/**
 * A sprite that draws one tile of a tiled texture region.
 */
public abstract class TiledSprite extends TextureSprite {
    // ===========================================================
    // Fields
    // ===========================================================

    private final TiledSpriteVertexBuffer tiledVertexBuffer;
    /**
     * Starts at 0 and is not range-checked; callers must keep it within zero and getTileCount()
     * minus one.
     */
    private int tileIndex;

    // ===========================================================
    // Constructors
    // ===========================================================

    public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final ShaderProgram pBatchedSpriteShader) {
        this(pX, pY, pTiledTextureRegion, pBatchedSpriteShader, DrawType.STATIC);
    }

    public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final ShaderProgram pBatchedSpriteShader, final DrawType pDrawType) {
        // Size comes from the tiled region.
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pBatchedSpriteShader, pDrawType);
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion, final ShaderProgram pBatchedSpriteShader, final DrawType pDrawType) {
        // Buffer capacity grows with the tile count at 30 per tile; for example, 4 tiles give 120.
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion, new DefaultTiledSpriteVertexBuffer(pBatchedSpriteShader, pTiledTextureRegion.getTileCount() * 30, pDrawType, true, TextureSprite.VERTEX_ATTRIBUTES));
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion,
                       final TiledSpriteVertexBuffer pTiledSpriteVertexBufferObject) {
        // Uses the shared DefaultVertexBufferManager instance.
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion, pTiledSpriteVertexBufferObject, DefaultVertexBufferManager.getInstance());
    }

    public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion, final TiledSpriteVertexBuffer pTiledSpriteVertexBufferObject, final VertexBufferManager pSpriteVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pTiledSpriteVertexBufferObject, pSpriteVertexBufferObjectManager);
        // This is the same object as the superclass vertexBuffer. It is still null while the
        // superclass constructor runs, which is why the hooks use getVertexBuffer instead.
        this.tiledVertexBuffer = pTiledSpriteVertexBufferObject;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    protected void updateVertices() {
        // Writes vertex positions for every tile, not just the current one.
        this.getVertexBuffer().updateTiledVertices(this);
    }

    @Override
    protected void updateColor() {
        // Writes color for every tile, so a color change covers whichever tile is drawn later.
        this.getVertexBuffer().updateTiledColor(this);
    }

    public int getTileIndex() {
        return this.tileIndex;
    }

    public int getTileCount() {
        // Taken from the region, so it matches the tile count used to size the buffer.
        return this.getTiledTextureRegion().getTileCount();
    }

    public TiledTextureRegion getTiledTextureRegion() {
        // The cast holds because every constructor takes a TiledTextureRegion.
        return (TiledTextureRegion) this.textureRegion;
    }

    @Override
    public TiledSpriteVertexBuffer getVertexBuffer() {
        // The cast holds because every constructor passes a TiledSpriteVertexBuffer.
        return (TiledSpriteVertexBuffer) super.getVertexBuffer();
    }

    /**
     * Sets the index of the tile to draw.
     */
    public void setTileIndex(final int tileIndex) {
        // Only the stored index changes; no upload happens, because every tile's data is already
        // in the buffer.
        this.tileIndex = tileIndex;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public TextureRegion getTextureRegion() {
        // Returns the current tile's region, so TextureSprite.preDraw binds that tile's texture.
        return this.getTiledTextureRegion().getTextureRegion(this.tileIndex);
    }


    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected void attachVertexBuffer() {
        // Called once from the TextureSprite constructor, this writes texture coordinates for all
        // tiles.
        this.getVertexBuffer().updateTiledTextureCoordinates(this);
    }

    /**
     * Draws six indices from tileIndex times 6 as GL_TRIANGLES, that is two triangles; for
     * example, tile 3 draws indices 18 to 23.
     */
    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        // Each tile uses six indices.
        this.tiledVertexBuffer.drawRange(GLES20.GL_TRIANGLES, this.tileIndex * 6, 6);
    }
}
