/*
 * Lists the two environments, each naming the asset folder that holds its configuration.
 */
package lib.comm.network.env

enum class Environment(val envPath: String) {
    DEV("dev"), PROD("prod")
}
